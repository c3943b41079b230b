/*
 * Pulls a background title and description out of a page response by matching each module's type
 * prefix, in camel or hyphen spelling.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.data.mw.apimodel.PageResponse
import com.quavolor.hayu.presentation.uimodel.PageDataUiModel

class PageUiModelMapper {
  fun map(from: PageResponse): PageDataUiModel {
    var bgTitle = ""
    var bgDescription = ""

    // Later matches overwrite earlier ones, and null modules leave both values empty.
    from.modules?.forEach {
      when {
        it.type.orEmpty().startsWith("headerMarkdown") || it.type.orEmpty().startsWith("header-markdown") -> {
          bgTitle = it.moduleTitle ?: ""
        }
        it.type.orEmpty().startsWith("markdownText") || it.type.orEmpty().startsWith("markdown-text") -> {
          bgDescription = it.description ?: ""
        }
      }
    }

    return PageDataUiModel(bgTitle, bgDescription)
  }
}
