// Stand-in for the Gensee SDK's PingEntity (com.gensee.entity.PingEntity; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class PingEntity {
}
