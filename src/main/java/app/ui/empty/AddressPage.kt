/*
 * A closed set of four address screens, each a singleton with a fixed string name.
 */
package app.ui.empty

sealed class AddressPage(val name:String) {

    object MyAddress: AddressPage("myAddress")
    object Registered:AddressPage("registered")
    object Unregistered:AddressPage("unregistered")
    object AddAddress: AddressPage("addAddress")
}
