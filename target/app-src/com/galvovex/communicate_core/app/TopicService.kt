package com.galvovex.communicate_core.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter provider for topics; isFollowed takes an id while the other methods take a topic.
 */
interface TopicService : IProvider {
    fun openTopic(topic:String)
    fun follow(topic: String)
    fun isFollowed(id:String):Boolean
    fun unfollow(topic: String)
    fun reportTopic(topic: String)
}
