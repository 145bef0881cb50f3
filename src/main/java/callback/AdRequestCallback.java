package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import response.AdResponse;

/**
 * Receives the ad config that ConfigLoader loads: onAdReady with the parsed config, or onFailure.
 */
public interface AdRequestCallback extends Observer<Object> {
    void onStart();

    void onResponse(AdResponse response);

    void onAdReady(Object adBean);

    void onFailure(Throwable throwable);

    @Override
    default void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    default void onNext(Object value) {
        onAdReady(value);
    }

    @Override
    default void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    default void onComplete() {
    }
}
