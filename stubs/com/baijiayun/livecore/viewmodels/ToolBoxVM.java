// Stand-in for the live SDK's toolbox (lotteries) (the live-class SDK is not served).
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ToolBoxVM {
    private final PublishSubject<LPLotteryResultModel> lottery = PublishSubject.create();
    private final PublishSubject<LPCommandLotteryModel> commandLotteryStart = PublishSubject.create();
    private final List<String> commandLotteryEntrants = new ArrayList<>();

    /** Enters the user with this number into the running command lottery. */
    public void requestCommandLottery(String number) { commandLotteryEntrants.add(number); }

    public List<String> getCommandLotteryEntrants() { return commandLotteryEntrants; }

    public Observable<LPLotteryResultModel> getObservableOfLottery() { return lottery; }

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() { return commandLotteryStart; }
}
