// Stand-in for the Gensee SDK's LiveInfo (com.gensee.entity.LiveInfo; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class LiveInfo {
}
