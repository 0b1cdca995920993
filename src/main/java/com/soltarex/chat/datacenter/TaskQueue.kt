/*
 * Runs the data center's work in order on one background HandlerThread, or inline on the caller
 * when executeNow is set. A task can jump to the front of the queue. Otherwise it runs inline when
 * the caller is already on the queue thread, and is posted to the end of the queue in all other
 * cases. The handler logs and swallows exceptions thrown by any task it dispatches.
 */
package com.soltarex.chat.datacenter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.log.AppLogger

@SuppressLint("HandlerThreadCreateForbid")
class TaskQueue(private val executeNow:Boolean = false) {

    private val handlerThread by lazy {

        HandlerThread("im-db-queue").apply {

            start()

        }

    }

    private val handler by lazy {

        TaskHandler(handlerThread.looper)

    }

    fun enqueue(atFrontOfQueue:Boolean = false,immediate:Boolean = true,task:()->Unit){

        if(executeNow){

            task.invoke()

            return

        }

        // A front-of-queue task is always posted, even from the queue thread, so it runs after the
        // current task ends.
        if(atFrontOfQueue){

            handler.postAtFrontOfQueue(object : Runnable {
                override fun run() {

                    task.invoke()

                }
            })

        }else{

            // With immediate set, a task queued from inside another task runs inline before the
            // outer task goes on, not after it.
            if(Looper.myLooper() == handlerThread.looper && immediate){

                task.invoke()

            }else{

                handler.post(object : Runnable {
                    override fun run() {

                        task.invoke()

                    }
                })

            }

        }

    }

    fun release(){

        if(executeNow){

            return

        }

        // quitSafely delivers messages that are already due, then stops the looper.
        handlerThread.quitSafely()

    }

    class TaskHandler(looper: Looper) : Handler(looper) {

        /**
         * Catching here keeps one failing task from ending the queue thread, so later tasks still
         * run.
         */
        override fun dispatchMessage(msg: Message) {

            runCatching {

                super.dispatchMessage(msg)

            }.onFailure {

                AppLogger.error("im-db-queue",it)

            }

        }

    }

    companion object {
        /** Runs a queued task (the body of the Runnables that enqueue posts). */
        @JvmStatic
        fun invokeTask(task: () -> Unit) {
            // Calls the task directly on the caller's thread.
            task.invoke()
        }
    }

}
