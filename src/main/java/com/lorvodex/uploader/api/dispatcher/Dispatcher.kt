/*
 * A background thread that pulls upload tasks from waitingTasks one at a time, starts a flow for
 * each and then moves the task into runningTask. Each loop pass first runs the Runnables posted
 * through queueEvent, then blocks in take until a task is waiting, so events posted while the
 * thread is blocked run only after the next task has been dispatched.
 */
package com.lorvodex.uploader.api.dispatcher

import android.os.Process
import app.upload.SdkHelper
import com.lorvodex.uploader.api.internal.MultiUploadFlow
import com.lorvodex.uploader.api.internal.UploadFlowImpl
import com.lorvodex.uploader.api.internal.UploaderFlow
import com.lorvodex.uploader.api.quque.RobusterTask
import java.util.concurrent.BlockingQueue

class Dispatcher internal constructor(
    private val waitingTasks: BlockingQueue<RobusterTask>,
    private val runningTask: BlockingQueue<RobusterTask>
) : Thread("upload_dispatcher") {

    companion object {
        private const val TAG = "RobusterQueue"
    }

    /**
     * Set only by quit; the InterruptedException handler reads it to decide whether to re-set the
     * interrupt flag.
     */
    private var mQuit: Boolean = false
    private val eventQueue = ArrayList<Runnable>()

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        while (true) {
            try {
                runEventQueue()
                dispatchTask()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                if (mQuit)
                    currentThread().interrupt()
            }
        }
    }

    private fun dispatchTask() {
        upload(waitingTasks.take())
    }

    private fun quit(){
        mQuit = true
        interrupt()
    }

    /**
     * The lock on this object is held while every Runnable runs, so queueEvent callers on other
     * threads wait until the whole batch is done.
     */
    private fun runEventQueue(){
        synchronized(this){
            val items = eventQueue.iterator()
            while (items.hasNext()){
                items.next().run()
            }
            eventQueue.clear()
        }
    }

    fun queueEvent(r: Runnable){
        synchronized(this){
            eventQueue.add(r)
        }
    }

    /**
     * Calls onStart before the flow exists, picks MultiUploadFlow or UploadFlowImpl from
     * isMultiUpload, stores the flow on the task, and offers the task to runningTask only after
     * processUploadFlow returns.
     */
    private fun upload(task: RobusterTask){
        task.resultListener.onStart()
        val flow: UploaderFlow = if (task.robusterParams.isMultiUpload){
            MultiUploadFlow(task.robusterParams)
        }else{
            UploadFlowImpl(task.robusterParams)
        }
        task.uploadFlow  = flow
        SdkHelper.logger.i("Uploader-$TAG", "execute task and file path is ${task.robusterParams.filePath}")
        flow.processUploadFlow(task.resultListener)
        runningTask.offer(task)
    }

}
