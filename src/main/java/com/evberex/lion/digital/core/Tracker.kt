/*
 * Sends tracking calls out to a registry of Tree receivers, on the same planting model as Timber.
 * Callers plant trees first, then call Tracker.track, startTrack or endTrack. The Forest companion
 * loops over a volatile snapshot array, so dispatch takes no lock, while plant and uprootAll
 * rebuild that snapshot under a lock on the list. A Tree's track forwards to internalTrack, where
 * subclasses such as DebugTree record the event.
 */
package com.evberex.lion.digital.core

import org.json.JSONObject
import timber.log.Timber

/**
 * Static facade for tracking events, dispatching them to all planted [Tree]s.
 *
 * @see Forest
 * @see Tree
 * @see timber.log.Timber
 */
class Tracker private constructor() {

    /**
     * Blocks instantiation even through reflection; all use goes through the Forest companion.
     */
    init {
        throw AssertionError()
    }

    /** A [Tree] that writes tracked events to the debug log. */
    open class DebugTree : Tree() {

        /**
         * The params map is copied into a JSONObject and the event id and name are added.
         * runCatching swallows any exception from put, so a rejected value still leaves the rest
         * to be logged.
         */
        override fun internalTrack(event: Pair<Any, Any>, params: Map<String, *>) {
            val json = JSONObject(params).apply {
                runCatching {
                    put("event_id", event.first)
                    put("event_name", event.second)
                }
            }
            // The raw string has no trimIndent, so the logged text keeps its surrounding newlines
            // and indentation.
            Timber.tag(TAG).d(
                """
                {"eventId":${event.first},"params":$json}
                """
            )
        }

        override fun startTrack(event: Pair<Any, Any>) {
            Timber.tag(TAG).d(
                """
                startTrack:{"eventId":${event.first},"eventName":${event.second}}
                """
            )
        }

        /**
         * params are accepted here but not logged; only the event id and name are written.
         */
        override fun endTrack(
            event: Pair<Any, Any>,
            params: Map<String, *>
        ) {
            Timber.tag(TAG).d(
                """
                endTrack:{"eventId":${event.first},"eventName":${event.second}}
                """
            )
        }

        companion object {
            private const val TAG = "TRACKER"
        }
    }

    /**
     * A facade dispatching tracking calls to all planted trees.
     */
    companion object Forest : Tree() {

        /**
         * trees is the mutable source list, guarded by its own monitor; treeArray is the copy that
         * the dispatch loops read.
         */
        private val trees = ArrayList<Tree>()

        /**
         * Volatile so that a snapshot published under the lock is visible to threads iterating
         * without it. Because the whole array is replaced, a loop already running keeps its old
         * snapshot.
         */
        @Volatile
        private var treeArray: Array<Tree> = emptyArray()

        @JvmStatic
        override fun startTrack(event: Pair<Any, Any>) {
            for (tree: Tree in treeArray) {
                tree.startTrack(event)
            }
        }

        @JvmStatic
        override fun endTrack(event: Pair<Any, Any>, params: Map<String, *>) {
            for (tree: Tree in treeArray) {
                tree.endTrack(event, params)
            }
        }

        /**
         * Forest overrides track to dispatch and never calls this, so reaching it is treated as an
         * error.
         */
        override fun internalTrack(event: Pair<Any, Any>, params: Map<String, *>) {
            throw AssertionError()
        }

        /** Add a new tracking tree.  */
        @JvmStatic
        fun plant(tree: Tree) {
            // Planting the forest into itself would make every dispatch recurse into itself.
            require(tree !== this) { "Cannot plant Tracker into itself." }
            synchronized(trees) {
                trees.add(tree)
                treeArray = trees.toTypedArray()
            }
        }

        /** Add new tracking trees.  */
        @JvmStatic
        fun plant(vararg trees: Tree?) {
            // All arguments are checked before anything is added, so a null or self entry leaves
            // the registry unchanged.
            for (tree in trees) {
                requireNotNull(tree) { "trees contained null" }
                require(tree !== this) { "Cannot plant Tracker into itself." }
            }
            synchronized(Tracker.trees) {
                // Tracker.trees names the registry explicitly because the vararg parameter shadows
                // the name trees.
                Tracker.trees.addAll(listOf(*trees).requireNoNulls())
                treeArray = Tracker.trees.toTypedArray()
            }
        }

        /** Remove all planted trees.  */
        @JvmStatic
        fun uprootAll() {
            synchronized(trees) {
                trees.clear()
                treeArray = emptyArray()
            }
        }

        /**
         * Overrides Tree.track so that each call goes straight to every planted tree's own track,
         * which then reaches that tree's internalTrack.
         */
        @JvmStatic
        override fun track(event: Pair<Any, Any>, params: Map<String, *>) {
            for (tree: Tree in treeArray) {
                tree.track(event, params)
            }
        }
    }

    /** A receiver of tracked events; subclasses decide how an event is recorded.  */
    abstract class Tree {

        /**
         * startTrack and endTrack do nothing by default, so a tree overrides only the ones it
         * needs.
         */
        open fun startTrack(event: Pair<Any, Any>) {

        }

        open fun endTrack(event: Pair<Any, Any>, params: Map<String, *> = emptyMap<String, Any>()) {

        }


        /**
         * The default empty map lets callers omit params. A subclass may override track itself to
         * bypass internalTrack, as Forest does.
         */
        open fun track(event: Pair<Any, Any>, params: Map<String, *> = emptyMap<String, Any>()) {
            internalTrack(event, params)
        }

        /** Records an event with its parameters.  */
        protected abstract fun internalTrack(
            event: Pair<Any, Any>,
            params: Map<String, *>
        )

    }
}
