// Stand-in for the Gensee SDK's RewardResult (com.gensee.entity.RewardResult; not served). The rooms receive it in
// callbacks they leave empty, so it carries nothing.
package com.gensee.entity;

public class RewardResult {
}
