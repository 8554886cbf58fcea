/*
 * Runs queued file conversions one at a time, tied to the main activity's lifecycle.
 * submitPendingTask claims the next pending ConvertBean from ConvertUtil under a lock and starts
 * it on the IO dispatcher in the activity's lifecycleScope. After each conversion finishes, it
 * submits again, so the queue drains one bean after another. convert reports progress and results
 * through the listener, ConvertUtil status updates and EventBus posts, and always clears
 * currentTask at the end. EventBus messages and ON_CREATE start submission, ON_DESTROY detaches
 * the activity, and the companion keeps a single instance that setActivity rebinds.
 */
package com.veldarel.pdfreaderpro.screenui.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bririzo.conversion.ConvertError
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.ConvertBean
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.printLog

class ConvertFileManager(proMainActivity: ProMainActivity) : LifecycleEventObserver {
    /**
     * Non-null from the moment a bean is claimed until convert's finally block runs;
     * submitPendingTask starts nothing while it is set.
     */
    var currentTask: ConvertBean? = null
        private set
    /**
     * Receives the bean on each progress change and on completion, and null once the task ends.
     */
    private var listener: ((task: ConvertBean?) -> Unit)? = null
    private var activity: ProMainActivity? = proMainActivity
    private var lifecycle: Lifecycle? = proMainActivity.lifecycle

    init {
        lifecycle?.addObserver(this)
    }

    fun setConvertListener(listener: (task: ConvertBean?) -> Unit) {
        this.listener = listener
    }

    /**
     * 取消当前任务
     */
    private fun cancelCurrentTask(bean: ConvertBean) {
        // Only the running bean can be cancelled; for any other tag this does nothing.
        if (bean.tag == currentTask?.tag) {
            // currentTask is cleared by convert's finally once the cancelled conversion returns.
            currentTask?.cancelTask()
        }
    }

    private suspend fun convert(bean: ConvertBean):
            Pair<ConvertError, String?> {
        var result: Pair<ConvertError, String?> = Pair(ConvertError.ERR_UNKNOWN, null)
        ("转档开始：\n文件名:${bean.sourceFileName} \n转换格式:${bean.sourceType} -> ${bean.targetType} " +
                "\n输出路径:${bean.outputDir}").printLog()
        // The bean is already claimed by submitPendingTask; setting it again keeps currentTask
        // correct when convert is entered another way.
        currentTask = bean
        try {
            val error = withContext(Dispatchers.IO) {
                // The callback named errorCallBack receives (cur, total) and turns it into a
                // percentage by truncation. For example, cur=1 and total=3 gives 333.33, then 333,
                // then 33 after integer division. The listener fires only when that whole-number
                // percentage changes.
                bean.onConvert(ProApplication.context, null, processCallBack = {
                    ConvertUtil.instance.updateConvertStatus(bean, 1)
                }, errorCallBack = { cur, total ->
                    //百分比进度
                    val progress = ((cur / total.toFloat() * 1000).toInt()) / 10
                    if (bean.progress != progress) {
                        bean.progress = progress
                        listener?.invoke(bean)
                    }
                    "${bean.sourceFileName}进度：$progress".printLog()
                }, completeCallBack = { error, outputPath ->
                    "转档结束：code:${error.name}，输出路径:$outputPath".printLog()
                    if (error == ConvertError.ERR_SUCCESS) {
                        bean.outputFilePath = outputPath
                        "outputPath:${outputPath}".printLog()
                        bean.updateDate = System.currentTimeMillis()
                    }
                })
            }
            // Success sets status 2. Any other code sets status 3 with the reason from
            // getErrorReasonType and stamps updateDate, which on success was already stamped in
            // completeCallBack.
            when (error) {
                ConvertError.ERR_SUCCESS -> {
                    ConvertUtil.instance.updateConvertStatus(bean, 2)
                    "转档完成\n输出路径:${bean.outputFilePath}".printLog()
                }
                else -> {
                    bean.updateDate = System.currentTimeMillis()
                    ConvertUtil.instance.updateConvertStatus(
                        bean,
                        3,
                        bean.getErrorReasonType(error)
                    )
                }
            }
            // For edited beans, the source file is deleted whatever the outcome.
            if(bean.isEdit){
                FileUtilsExtension.deleteFile(bean.sourceFilePath)
            }
            // The refresh event carries true only on success, and the sticky fail-tips event
            // carries true only for ERR_UNKNOWN.
            EventBusHelper.post(
                    "converting_refresh",
                    error == ConvertError.ERR_SUCCESS
            )
            //通知错误弹窗
            EventBusHelper.postSticky(
                "show_convert_fail_tips",
                error == ConvertError.ERR_UNKNOWN
            )
            withContext(Dispatchers.Main) { listener?.invoke(bean) }
            handleError(error)
            result = Pair(error, bean.outputFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
            bean.updateDate = System.currentTimeMillis()
            ConvertUtil.instance.updateConvertStatus(
                bean,
                3,
                1
            )
            withContext(Dispatchers.Main) { listener?.invoke(bean) }
        } finally {
            // Clearing currentTask here is what lets the follow-up submitPendingTask claim the
            // next bean, whether the conversion succeeded, failed or threw.
            currentTask = null
            listener?.invoke(null)
        }
        return result
    }

    //错误暂不单独处理
    private fun handleError(error: ConvertError) {
    }

    /**
     * 提交一个任务个等待的队列
     */
    @Synchronized
    private fun submitPendingTask() {
        // Once ON_DESTROY has nulled activity, nothing is launched until setActivity binds a new
        // one.
        activity?.lifecycleScope?.async(Dispatchers.IO) {
            // The check and the claim happen under the same lock, so two overlapping submissions
            // cannot both start a conversion.
            val next = synchronized(this@ConvertFileManager) {
                if (currentTask != null) {
                    return@async
                }
                //如果任务转档队列中没有任务,就等待
                val beans =
                    ConvertUtil.instance.findConvertBeansPage(
                        1,
                        1,
                        1,
                        "asc"
                    )
                // With no pending bean the chain stops. It restarts on the next notify event,
                // background event or ON_CREATE.
                if (beans.isNullOrEmpty()) {
                    return@async
                }
                beans[0].also { currentTask = it }
            }
            submitToLocalService(next)
        }
    }


    private suspend fun submitToLocalService(bean: ConvertBean) {
        withContext(Dispatchers.IO) {
            convert(bean)
            // Runs after convert has cleared currentTask, so it chains to the next queued bean.
            submitPendingTask()
        }
    }

    /**
     * Cancels the running bean only if it is in the list, then deletes every given bean through
     * ConvertUtil.
     */
    fun cancelTasks(convertBeans: List<ConvertBean>) {
        convertBeans.find {
            it.tag == currentTask?.tag
        }?.also { cancelCurrentTask(it) }
        ConvertUtil.instance.deleteConvertBeans(convertBeans)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.key) {
            "Notification convert task service management class" -> {
                // Posted by notifyConvertChanged.
                submitPendingTask()
            }
            "APP is running in the background" -> {
                try {
                    // The value is posted as a Boolean (ApplicationObserver); its text "true" means background.
                    val isBackground = event.value.toString().toBoolean()
                    if (isBackground) {
                        //进入后台就开启转档任务
                        submitPendingTask()
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * addObserver replays events up to the owner's current state, so ON_CREATE also arrives when
     * an observer is added to an already-created activity.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                EventBusHelper.register(this)
                submitPendingTask()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // The activity and lifecycle references are cleared so the static instance does
                // not hold a destroyed activity; setActivity binds it to the next one.
                if (source.lifecycle == lifecycle) {
                    // The source check makes sure that a destroy event from a previously bound
                    // activity does not detach the current one.
                    EventBusHelper.unregister(this)
                    lifecycle?.removeObserver(this)
                    activity = null
                    lifecycle = null
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Created and rebound only through setActivity.
         */
        var instance: ConvertFileManager? = null

        //发送服务启动通知
        fun notifyConvertChanged() {
            EventBusHelper.post(
                    "Notification convert task service management class",
                    "Notification convert task service management class"
            )
        }

        @Synchronized
        fun setActivity(proMainActivity: ProMainActivity) {
            val controller = instance
            if (controller == null) {
                // The constructor's init adds itself as observer, and the replayed ON_CREATE
                // registers with EventBus and submits pending work.
                instance = ConvertFileManager(proMainActivity)
            } else {
                // Rebinding reuses the instance. Adding the observer to the new lifecycle replays
                // ON_CREATE, which registers with EventBus again and resumes submission.
                controller.activity = proMainActivity
                controller.lifecycle = proMainActivity.lifecycle
                controller.lifecycle?.addObserver(controller)
            }
        }
    }
}
