/*
 * Type for footer components; it adds nothing to RefreshComponent.
 */
package app.refresh;

public interface RefreshFooter extends RefreshComponent {

}
