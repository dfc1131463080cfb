/*
 * Function object that returns a new, empty CompositeDisposable each time it is invoked.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import io.reactivex.disposables.CompositeDisposable

object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
