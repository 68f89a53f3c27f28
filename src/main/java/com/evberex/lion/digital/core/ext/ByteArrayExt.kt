/*
 * Byte-level helpers for CRC-16 checksums, big-endian integer decoding and recursive TLV parsing.
 */
package com.evberex.lion.digital.core.ext

/**
 * CRC16校验算法
 */
fun ByteArray.crc16(): ByteArray {
    // CRC-16 with polynomial 0x1021 and start value 0xFFFF, shifting from the most significant
    // bit. Bits above 16 pile up in the Int, but only bit 15 is tested and the result is masked to
    // 16 bits, so they do no harm. An empty array returns [0xFF, 0xFF].
    var crc = 0xFFFF
    for (byte in this) {
        crc = crc xor (byte.toInt() and 0xFF shl 8)
        repeat(8) {
            crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
        }
    }
    return byteArrayOf(((0xFF00 and crc) shr 8).toByte(), (0x00FF and crc).toByte())
}

/**
 * CRC16校验算法
 */
fun ByteArray.crc16Verify(): Result<Boolean> = runCatching {
    // The last two bytes are the stored checksum (high byte first), and the CRC covers every byte
    // before them. Arrays shorter than 11 bytes yield a failed Result, not false.
    require(size >= 11) { "CRC16 verify failure, byteArray size($size) less than 11" }
    var crc = 0xFFFF
    for (i in 0..size - 3) {
        val byte = this[i].toInt()
        crc = crc xor (byte and 0xFF shl 8)
        repeat(8) {
            crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
        }
    }

    ((0xFF00 and crc) shr 8) == (this[size - 2].toInt() and 0xFF) &&
            (0x00FF and crc) == (this[size - 1].toInt() and 0xFF)
}

/**
 * Folds bytes most-significant first, so [0x01, 0x02] gives 258. Only the last four bytes survive
 * in the Int.
 */
fun ByteArray.formatBigEndian(): Int {
    var number = 0
    for (byte in this) {
        number = (number shl 8) or (byte.toInt() and 0xFF)
    }
    return number
}

/**
 * Tlv 解码
 */
fun ByteArray.tlvDecode(): Result<List<Triple<ByteArray, Int, ByteArray>>> = runCatching {
    // Any out-of-range index from a malformed buffer is caught by runCatching and returned as a
    // failure.
    val arrayList = ArrayList<Triple<ByteArray, Int, ByteArray>>()
    tlvUnpack(this, arrayList)
    return@runCatching arrayList
}

/**
 * Each Triple holds the raw tag bytes, the tag as an Int and the value bytes. Children of a
 * constructed element are appended right after their parent.
 */
private fun tlvUnpack(byteArray: ByteArray, list: MutableList<Triple<ByteArray, Int, ByteArray>>) {
    var index = 0
    while (index < byteArray.size) {
        //value 是否也包含 TLV
        val containTlv = 0x20 == byteArray[index].toInt() and 0x20
        //判断 tag 是否占多个字节
        var tagLen = 1
        // Low five bits all set means the tag continues. Bytes with the high bit set are added
        // until one has it clear, capped at 9 extra bytes. For example, 9F 1A gives tagLen 2 and
        // tag 0x9F1A.
        if (0x1f == (byteArray[index].toInt() and 0x1f)) {
            //索引 + 10 保护，通常不会这么长
            for (i in index + 1 until index + 10) {
                tagLen++
                if ((byteArray[i].toInt() and 0x80) != 0x80) {
                    break
                }
            }
        }
        //tag 的字节
        val copyOfRangeByteArray = byteArray.copyOfRange(index, index + tagLen)
        //tag 的数字
        val tag = if (tagLen == 1) {
            byteArray[index].toInt() and 0xff
        } else {
            var tempTag = 0
            for (i in index until index + tagLen) {
                tempTag = tempTag shl 8
                tempTag = tempTag or (byteArray[i].toInt() and 0xff)
            }
            tempTag
        }
        //判断 length 值是否占多个字节
        val headOfLength = byteArray[index + tagLen]
        // When the high bit is set, the low seven bits count the length bytes that follow. So 81
        // C8 gives lengthLen 2 and length 200, while 05 is simply length 5.
        val lengthLen = if (0x80 == headOfLength.toInt() and 0x80) {
            (headOfLength.toInt() and 0x7f) + 1
        } else {
            1
        }

        //获取指定长度值
        val length = if (lengthLen == 1) {
            byteArray[index + tagLen].toInt() and 0x7f
        } else {
            var tempLength = 0
            for (i in index + tagLen + 1 until index + tagLen + lengthLen) {
                tempLength = tempLength shl 8
                tempLength = tempLength or (byteArray[i].toInt() and 0xff)
            }
            tempLength
        }

        val startIndex = index + tagLen + lengthLen
        index = startIndex + length
        val then = Triple(copyOfRangeByteArray, tag, byteArray.copyOfRange(startIndex, index))
        list.add(then)
        // Bit 0x20 of the first tag byte marked the value as nested TLV, so it is parsed with the
        // same list.
        if (containTlv) {
            tlvUnpack(then.third, list)
        }
    }
}
