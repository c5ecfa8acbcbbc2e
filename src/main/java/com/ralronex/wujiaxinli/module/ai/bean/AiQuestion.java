package com.ralronex.wujiaxinli.module.ai.bean;

import java.io.Serializable;

/**
 * The answer of the server for ai question (ai).
 */
public class AiQuestion implements Serializable {
}
