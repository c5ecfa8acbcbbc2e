package com.ralronex.wujiaxinli.commonlib.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for events: an observer gets only the values set after it started observing, never
 * the one that was there before.
 */
public class NoStickyLiveData<T> extends MutableLiveData<T> {

    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int seen = version;
        super.observe(owner, new Observer<T>() {
            private int last = seen;

            @Override
            public void onChanged(T value) {
                if (version > last) {
                    last = version;
                    observer.onChanged(value);
                }
            }
        });
    }
}
