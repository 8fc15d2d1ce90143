package cn.torretia.newmymvpkotlin.advermanager.adv2;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class FhAd_BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.e("FhAd_BaseObserver", "advert request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
