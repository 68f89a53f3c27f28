/*
 * Reads Parcelable extras and lists from Intents and Bundles on any API level. From API 33
 * (TIRAMISU) the class-typed getters are used; older levels use the deprecated untyped ones, with
 * the reified type as the cast target.
 */
package com.evberex.lion.digital.core.ext

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(name: String): List<T> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // A missing key gives an empty list instead of null, while the single-item getters return
    // null.
    getParcelableArrayList(name, T::class.java).orEmpty()
} else {
    @Suppress("DEPRECATION")
    getParcelableArrayList<T>(name).orEmpty()
}

inline fun <reified T : Parcelable> Intent.parcelableExtra(name: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableExtra(name, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getParcelableExtra(name)
}

inline fun <reified T : Parcelable> Bundle.parcelableExtra(name: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelable(name, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getParcelable(name)
}

inline fun <reified T : Parcelable> Intent.parcelableArrayListExtra(name: String): List<T> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableArrayListExtra(name, T::class.java).orEmpty()
} else {
    @Suppress("DEPRECATION")
    getParcelableArrayListExtra<T>(name).orEmpty()
}
