/*
 * Groups images into clusters of near-duplicates. groupSimilarImages walks the list once and tests
 * each file against the existing group keys in insertion order, using isSimilarImage. That test
 * requires the same parent folder and no video, and it needs a colour-weighted DCT hash distance
 * below a limit that shrinks as the update times drift apart. Groups that end up with no members
 * are removed before the map is returned.
 */
package com.oh.app.modules.storageclean

import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.storageclean.utils.DctHasher
import java.io.File
import kotlin.math.abs
import kotlin.math.pow

/**
 * Example: A and B are similar, and C is similar to B only. A opens a group, then B joins A and
 * opens its own group, then C misses A and joins B. The result is A→[B], B→[C], so one file can be
 * both a member and a key.
 */
fun groupSimilarImages(fileList: List<FileEntity>) : LinkedHashMap<FileEntity, ArrayList<FileEntity>> {
    val resultMap = linkedMapOf<FileEntity, ArrayList<FileEntity>>()
    System.currentTimeMillis()
    for (file in fileList) {
        if (resultMap.isEmpty()) {
            resultMap[file] = arrayListOf()
            continue
        }
        val keys = resultMap.keys
        for (item in keys) {
            if (isSimilarImage(file, item)) {
                resultMap[item]!!.add(file)
                break
            }
        }
        // Every file also opens its own group; groups that stay empty are dropped below
        resultMap[file] = arrayListOf()
    }
    val removeFileList = mutableListOf<FileEntity>()
    for (item in resultMap.keys) {
        val imageItems = resultMap[item]
        if (imageItems != null && imageItems.isEmpty()) {
            removeFileList.add(item)
        }
    }
    for (item in removeFileList) {
        resultMap.remove(item)
    }
    System.currentTimeMillis()
    return resultMap
}

private fun isSimilarImage(file1: FileEntity, file2: FileEntity): Boolean {
    if (File(file1.filePath).parent != File(file2.filePath).parent) {
        return false
    }
    val time1 = file1.updateTime
    val time2 = file2.updateTime
    // Update times are in milliseconds. Example: times 60 s apart give difTime 3.0, so weight is
    // 1.1^-2 × 20, about 16.5, and the score limit is about 16,500.
    val difTime = 1.5 * abs(time1 - time2) / 1000 / 30L

    var weight = 1.1.pow(1 - difTime)
    weight *= 20.0
    if (file1.fileType != 1) {
        weight = weight / 1.5
    }

    if (file1.isVideo() || file2.isVideo()) {
        return false
    }

    val distanceR = DctHasher.hammingDistance(file1.dctRedHashValue, file2.dctRedHashValue)
    val distanceG = DctHasher.hammingDistance(file1.dctGreenHashValue, file2.dctGreenHashValue)
    val distanceB = DctHasher.hammingDistance(file1.dctBlueHashValue, file2.dctBlueHashValue)
    // The three weights sum to 1000, so the test below holds when the weighted mean channel
    // distance is under weight. Equal times and fileType 1 give a weight of 22.
    val similarScore = 299 * distanceR + 587 * distanceG + 114 * distanceB
    return similarScore < 1000 * weight
}
