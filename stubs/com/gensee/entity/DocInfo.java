// Stand-in for the Gensee SDK's DocInfo (com.gensee.entity.DocInfo; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class DocInfo {
}
