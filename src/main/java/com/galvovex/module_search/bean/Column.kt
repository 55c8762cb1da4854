package com.galvovex.module_search.bean

/**
 * A hot column of the search screen: a tap sends its columnId to the home screen.
 */
data class Column(
    var columnId: Int,
    var columnName: String?
)
