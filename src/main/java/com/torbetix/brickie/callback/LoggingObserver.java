package com.torbetix.brickie.callback;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.util.LogUtils;

import io.reactivex.a.b;
import io.reactivex.h;

public class LoggingObserver<T> implements h<T> {

    @Override
    public void a(b d) {

    }

    @Override
    public void a_(T t) {
        LogUtils.debug(JSON.toJSONString(t));
    }

    @Override
    public void a(Throwable e) {
        LogUtils.debug(e.toString());
    }

    @Override
    public void a_() {

    }
}
