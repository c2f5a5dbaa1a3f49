/*
 * Standalone entry point that sends one sign-key request through HttpManager.baseService and
 * prints each Observer callback as it arrives.
 */
@file:JvmName("HttpManagerKt")

package com.syralix.http

import com.syralix.http.base.SignKeyResponse

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

fun main() {
    // Both the request and the callbacks run on RxJava's IO scheduler, and main returns right
    // after subscribing without waiting for them.
    HttpManager.baseService.getSignKey()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(object :
            Observer<SignKeyResponse> {
            override fun onSubscribe(d: Disposable) {
                println("onSubscribe:$d")
            }

            override fun onError(e: Throwable) {
                println("onError:$e")
            }

            override fun onComplete() {
                println("onComplete")
            }

            override fun onNext(t: SignKeyResponse) {
                println("onNext:$t")
            }
        })
}
