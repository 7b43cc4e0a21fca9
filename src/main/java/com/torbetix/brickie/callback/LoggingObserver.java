/*
 * RxJava observer that logs every emitted item as fastjson JSON and logs any error. Subscription
 * and completion are ignored, so it can serve as a subscriber that only records results.
 */
package com.torbetix.brickie.callback;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoggingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        LogUtils.debug(JSON.toJSONString(t));
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.debug(e.toString());
    }

    @Override
    public void onComplete() {

    }
}
