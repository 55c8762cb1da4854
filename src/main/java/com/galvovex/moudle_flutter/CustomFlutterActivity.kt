/*
 * Hosts a Flutter screen and answers calls from Dart on one method channel: picking an image by
 * camera or album and then cropping it, topic setup data, closing, login prompts, sharing, and
 * topic follow actions routed through injected services. onCreate switches on software rendering
 * for listed device models before super.onCreate, reads the topic id and subscription flag from
 * the intent, registers the channel handler and plugins, and then injects the services. Image
 * picking is asynchronous: the Flutter result waits in pendingResult while onActivityResult sends
 * camera or album output on to the crop screen. The cropped path, or null, is finally returned
 * through replyPickImage. Method names that no branch matches get no reply.
 */
package com.galvovex.moudle_flutter

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.app.QuizService
import com.galvovex.communicate_core.app.ShareService
import com.galvovex.communicate_core.app.TopicService
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import com.galvovex.moudle_flutter.base.BaseFlutterActivity
import task.TaskManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterMain
import java.io.File
import java.net.URLEncoder
import utils.ToastUtils

@Route(path = "/flutter/launcher")
class CustomFlutterActivity : BaseFlutterActivity() {
    @JvmField
    @Autowired
    var shareService: ShareService? = null

    @JvmField
    @Autowired
    var quizService: QuizService? = null

    @JvmField
    @Autowired
    var topicService: TopicService? = null

    /**
     * Holds at most one outstanding pickImage result. replyPickImage answers it and clears it, so
     * the same result is never answered twice.
     */
    private var pendingResult: MethodChannel.Result? = null

    /**
     * Set by startCamera and read back in onActivityResult when the camera returns RESULT_OK.
     */
    private var imagePath: String? = null
    private var imageUri: Uri? = null
    /**
     * Taken from the "topicID" intent extra and returned to Dart by initAddTopic and
     * initTopicDetail; it stays null when the extra is absent.
     */
    private var topicId: String? = null

    private var isSubscribed: Boolean = false

    /**
     * Starts the crop screen for a result under clipRequestCode. onActivityResult turns its
     * "clip_img" extra into the pickImage reply.
     */
    private fun openPictureClip(picturePath: String, pictureUri: String) {
        ARouter.getInstance()
            .build("/app/pictureClip")
            .withString("picturePath", picturePath)
            .withString("pictureUri", pictureUri)
            .withDouble(
                "clipRatio", 0.5625
            )
            .navigation(this, clipRequestCode)
    }

    /**
     * Does nothing when no pickImage call is pending.
     */
    private fun replyPickImage(value: String?) {
        pendingResult?.success(value)
        pendingResult = null
    }

    /**
     * Must match the channel name used on the Dart side, or no call reaches handleMethodCall.
     */
    private val channelName = "fz.flutter.io/method"
    /**
     * The three request codes must stay distinct, because onActivityResult tells the camera, album
     * and crop results apart only by these codes.
     */
    private val cameraRequestCode = 1000
    private val albumRequestCode = 1001
    private val clipRequestCode = 1002

    // 生成MethodCallHandler 接口的匿名实现类实例
    private val methodHandler = MethodChannel.MethodCallHandler { call, result ->
        handleMethodCall(call, result)
    }

    /**
     * Applies only when Build.MODEL equals one of the listed strings exactly. onCreate calls this
     * before super.onCreate, so the flag is in place ahead of the base activity's own setup.
     */
    private fun applySoftwareRenderingFix() {
        val deviceList = listOf(
            "DUB-AL00A",
            "DUB-AL00",
            "BKK-AL10",
            "ARS-AL00",
            "DUB-AL20",
            "BZK-W00"
        )
        if (deviceList.contains(Build.MODEL)) {
            println("fix flutter engine crash by easy way . -------> Failed to setup Skia Gr context")
            FlutterMain.ensureInitializationComplete(context, arrayOf("--enable-software-rendering"))
        }
    }

    /**
     * Asks the album screen for at most one picture; its result extras "imageUri" and "imagePath"
     * are read in onActivityResult.
     */
    private fun openAlbum() {
        ARouter.getInstance().build("/app/AlbumActivity").withString("activityType", "CustomFlutterActivity")
            .withString("whoCalled", "picture")
            .withInt("max", 1)
            .navigation(this, albumRequestCode)
    }

    // RPC 调用
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Branches are tried in order on call.method, and only the first match runs.
        when {
            call.method.equals("pickImage") -> {
                // Kept until the crop screen returns RESULT_OK with data. A cancelled camera,
                // album or crop answers it with null, and a new pickImage answers the previous one with null.
                replyPickImage(null)
                pendingResult = result
                // A missing "source" falls back to 0 (camera), and a missing "edit" falls back to
                // false.
                val source = call.argument<Int>("source")
                val isEdit = call.argument<Boolean>("edit")
                startPickImage(source ?: 0, isEdit ?: false)

            }
            call.method.equals("initAddTopic") || call.method.equals("initTopicDetail") -> {

                val baseUrl: String = TaskManager.getBaseUrl()

                // userID 应该是动态获取的
                val userID = TaskManager.getAccount()?.member?.userid ?: "0"
                result.success(
                    mapOf(
                        "baseUrl" to baseUrl,
                        "siteID" to BaseApp.mode.toString(),
                        "userID" to userID,
                        "topicID" to topicId,
                        "subState" to isSubscribed
                    )
                )
            }

            // finish is called first. Only addTopicSuccess then submits a CREATE_TOPIC task, and
            // none of these three methods replies to Dart.
            call.method.equals("close") || call.method.equals("back") || call.method.equals("addTopicSuccess") -> {
                finish()
                if ( call.method.equals("addTopicSuccess") ) {
                    TaskManager.getTaskSubmitUtil().submit(this, TaskSubmitUtil.TaskType.CREATE_TOPIC)
                }
            }

            //问政
            call.method.equals("ask") -> {
                // The quiz opens only when the app is initialized and a non-empty user id exists.
                // The return skips the login prompt below, and every other case falls through to
                // the toast and the login screen.
                if (BaseApp.initialized) {
                    val userid = TaskManager.getAccount()?.member?.userid
                    if (!userid.isNullOrEmpty()) {
                        val topicID = call.argument<String>("topicID")
                        val title = call.argument<String>("title")

                        quizService?.openQuiz(
                            this,
                            topicID.toString(),
                            title.toString(),
                            window.decorView.findViewById<View>(android.R.id.content)
                        )
                        return
                    }
                }
                ToastUtils.show(this, "請先登錄")
                ARouter.getInstance().build("/app/login").navigation()
            }

            //问政问题详情
            call.method.equals("questionDetail") -> {
                // Absent arguments become null here. discussClosed falls back to 0 instead.
                val questionID =
                    if (call.argument<String>("questionID") is String) call.argument<String>("questionID") else null
                val answererID =
                    if (call.argument<String>("answererID") is String) call.argument<String>("answererID") else null
                val questionTitle =
                    if (call.argument<String>("title") is String) call.argument<String>("title") else null
                val discussClosed =
                    if (call.argument<Int>("discussClosed") is Int) call.argument<Int>("discussClosed") else 0
                ARouter.getInstance()
                    .build("/app/answer_detail")
                    .withString("fileId", questionID)
                    .withString("topicCreator", answererID.toString())
                    .withString("topicTitle", questionTitle.toString())
                    .withInt("discussClosed", discussClosed!!)
                    .navigation()
            }

            // 登录状态
            call.method.equals("login") -> {
                ToastUtils.show(this, "請先登錄")
                ARouter.getInstance().build("/app/login").navigation()
            }

            // 获取userId
            call.method.equals("getUserId") -> {
                // Uses the same "0" fallback as the init calls.
                val userId = TaskManager.getAccount()?.member?.userid ?: "0"
                result.success(userId)
            }

            // 分享
            call.method.equals("share") -> {
                val topicID =
                    if (call.argument<String>("topicID") is String) call.argument<String>("topicID") else null
                val title =
                    if (call.argument<String>("title") is String) call.argument<String>("title") else null
                val content =
                    if (call.argument<String>("content") is String) call.argument<String>("content") else null
                val coverUrl =
                    if (call.argument<String>("coverUrl") is String) call.argument<String>("coverUrl") else null
                // Nothing is shared when shareService was not injected.
                shareService?.apply {
                    val shareBean = ShareCommBean().apply {
                        text = content
                        // Example: topicID "42" and title "a b" give label +
                        // "/dist/index.html#/topicDetail/42?isShare=true&title=a+b", because
                        // URLEncoder encodes a space as "+". A null title encodes as empty, and a
                        // null topicID is written as "null".
                        url = "${BaseApp.getInstance().label}/dist/index.html#/topicDetail/$topicID?isShare=true&" +
                                "title=${URLEncoder.encode(title ?: "", "UTF-8")}"
                        this.title = title
                        imageUrl = coverUrl
                    }
                    share( this@CustomFlutterActivity, shareBean)
                }

            }

            // 订阅或取消订阅
            call.method.equals("topicSub") -> {
                // The follow-related calls below expect the bare id string as the whole argument,
                // not a map. Any other argument becomes null and reaches the service as "null".
                val ID = if (call.arguments is String) call.arguments else null
                topicService?.openTopic(ID.toString())
            }

            call.method.equals("topicSubCancel") ->{
                val ID = if (call.arguments is String) call.arguments else null
                topicService?.unfollow(ID.toString())
            }

            //关注问政问题
            call.method.equals("getQuestionPraise") ->{
                val ID = if (call.arguments is String) call.arguments else null
                // Replies with the service's answer, or with null when topicService is absent.
                val state = topicService?.isFollowed( ID.toString() )
                result.success(state)
            }

            call.method.equals("saveQuestionPraise") ->{
                val ID = if (call.arguments is String) call.arguments else null
                topicService?.reportTopic(ID.toString())

            }

            call.method.equals("cancelQuestionPraise") ->{
                val ID = if (call.arguments is String) call.arguments else null
                topicService?.unfollow(ID.toString())
            }

        }
    }

    // 选择图片：打开相机或相册
    private fun startPickImage(source: Int, isEdit: Boolean) {
        // A source other than 0 or 1 starts nothing, and the result stays pending until the next
        // pickImage answers it with null.
        when (source) {
            1 -> { // 打开相册
                openAlbum()
            }
            0 -> { // 打开相机
                startPermissionRequest(
                    arrayOf(Manifest.permission.CAMERA),
                    false
                ) {
                    // Runs only once CAMERA permission is granted. An exception is printed, and
                    // the pending Flutter result is answered with null.
                    try {
                        // set image type
                        val values = ContentValues(1)
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // Inserts an image/jpeg row into external MediaStore images before the
                        // camera is launched.
                        contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                        // startCamera runs inside this try, so an exception it throws, such as a
                        // null external files dir, is caught and answered with null.
                        startCamera(this@CustomFlutterActivity, cameraRequestCode)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        replyPickImage(null)
                    }
                }
            }
        }
    }

    private fun startCamera(activity: Activity, requestCode: Int) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Builds a path like <external files dir>/newsapp/images/<current millis>.jpg.
        val file = getExternalFilesDir("")
        imagePath = file!!.absolutePath + "/newsapp/images/" + System.currentTimeMillis() + ".jpg"
        val imageFile = File(imagePath)
        // Creates the missing parent folders, or deletes an existing file of the same name.
        if (!imageFile.exists()) {
            imageFile.parentFile.mkdirs()
        } else if (imageFile.exists()) {
            imageFile.delete()
        }
        // The authority is the package name plus ".provider", so a FileProvider with that
        // authority must be declared. The read and write grant flags let the camera app write
        // through this content URI.
        FileProvider.getUriForFile(activity, activity.applicationContext.packageName.toString() + ".provider", imageFile).also { uri ->
                imageUri = uri
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        activity.startActivityForResult(cameraIntent, requestCode)
    }

    /**
     * Camera RESULT_OK goes on to the crop screen. An album result carrying both extras also goes
     * to the crop screen, while one missing either extra replies null, and the album branch does
     * not check resultCode. A crop that returns RESULT_OK with data replies with "clip_img". Any
     * other result under these three codes, such as a cancelled camera, replies null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            openPictureClip(imagePath.toString(), imageUri.toString())
        } else if (requestCode == albumRequestCode && data != null) {
            val imageUri = data.extras?.getString("imageUri")
            val imagePath = data.extras?.getString("imagePath")
            if (imageUri != null && imagePath != null) {
                openPictureClip(imagePath, imageUri)
            } else {
                replyPickImage(null)
            }
        }
        else if ( requestCode == clipRequestCode && resultCode == Activity.RESULT_OK && data != null ) {
            replyPickImage(data.extras?.getString("clip_img"))
        }
        else if (requestCode == cameraRequestCode || requestCode == albumRequestCode || requestCode == clipRequestCode) {
            replyPickImage(null)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Must come before super.onCreate; see applySoftwareRenderingFix.
        applySoftwareRenderingFix()
        super.onCreate(savedInstanceState)


        // Read from the launching intent and later returned to Dart by the init calls; "isSub"
        // defaults to false.
        topicId = intent.getStringExtra("topicID")
        isSubscribed = intent.getBooleanExtra("isSub", false)
        // 初始化RPC 的通道
        flutterEngine?.dartExecutor?.let {
            MethodChannel(it, channelName).setMethodCallHandler(methodHandler)
        }
        flutterEngine?.let {
            GeneratedPluginRegistrant.registerWith(it)
        }

        ARouter.getInstance().inject(this)

    }
}
