package com.brinelio.kettle.common

import com.brinelio.kettle.core.api.KettleApi

/**
 * One lazily created instance per process, built from the argument of the first [getInstance] call;
 * the forms without an argument build it from the SDK's application context.
 */
open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }

    @Suppress("UNCHECKED_CAST")
    fun getInstance(): T = instance ?: getInstance(KettleApi.appContext() as A)

    fun get(): T = getInstance()
}
