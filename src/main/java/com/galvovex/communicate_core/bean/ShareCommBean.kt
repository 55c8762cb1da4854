package com.galvovex.communicate_core.bean

/**
 * What to share: title, text, the link and an optional image.
 */
class ShareCommBean {
    var title: String? = null
    var text: String? = null
    var url: String? = null
    var imageUrl: String? = null
}
