// Stand-in for the Gensee SDK's BroadCastMsg (com.gensee.entity.BroadCastMsg; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class BroadCastMsg {
}
