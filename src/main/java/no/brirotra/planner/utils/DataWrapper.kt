/*
 * Models a load as one of three states: success holding data, error holding its exception, or
 * loading.
 */
package no.brirotra.planner.utils

sealed class DataWrapper<out T> {
    class Success<out T>(val data: T) : DataWrapper<T>()
    class Error(val exception: Exception) : DataWrapper<Nothing>()
    data class Loading(val isReloading: Boolean = false) : DataWrapper<Nothing>()
}
