// Stand-in for the live SDK's lottery result (the live-class SDK is not served).
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLotteryResultModel {
    public List<String> winnerNumbers = new ArrayList<>();
}
