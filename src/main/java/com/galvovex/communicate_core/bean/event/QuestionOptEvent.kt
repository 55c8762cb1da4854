package com.galvovex.communicate_core.bean.event

/**
 * Tells the open screens that the user acted on a question: optName "回答" (answered) or "邀请"
 * (invited someone to answer), with the question's id.
 */
class QuestionOptEvent(val optName: String, val questionId: String?)
