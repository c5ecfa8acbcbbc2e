// Stand-in for the Gensee SDK's PayInfo (com.gensee.entity.PayInfo; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class PayInfo {
}
