/*
 * Describes one shared folder or file entry decoded from JSON, with Gson's SerializedName imported
 * under the alias sd4 so each snake_case key maps onto a camelCase property. Times come in two
 * forms, a text value and a companion count of seconds, and the path and filename also come in hex
 * forms.
 */
package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName as sd4

/**
 * Yes/no flags are mixed: some are Boolean and others, such as isDir and the isUnder values, are
 * Int. Every String property is nullable, so callers must handle absent text values.
 */
data class ShareFolderData(
    @sd4("access_permission")
    val accessPermission: Int,
    @sd4("access_time")
    val accessTime: String?,
    @sd4("access_time_second")
    val accessTimeSecond: Int,
    @sd4("alias")
    val alias: String?,
    @sd4("change_time")
    val changeTime: String?,
    @sd4("change_time_second")
    val changeTimeSecond: Int,
    @sd4("enabled_acl")
    val enabledAcl: Boolean,
    @sd4("exist_subdir")
    val existSubdir: Int,
    @sd4("extension_type")
    val extensionType: String?,
    @sd4("file_path")
    val filePath: String?,
    @sd4("file_path_hex")
    val filePathHex: String?,
    @sd4("file_permission")
    val filePermission: String?,
    @sd4("file_size")
    val fileSize: Int,
    @sd4("file_system")
    val fileSystem: String?,
    @sd4("filename")
    val filename: String?,
    @sd4("filename_hex")
    val filenameHex: String?,
    @sd4("group")
    val group: String?,
    @sd4("is_cifs_drive_root")
    val isCifsDriveRoot: Boolean,
    @sd4("is_dir")
    val isDir: Int,
    @sd4("is_under_cifs_drive")
    val isUnderCifsDrive: Boolean,
    @sd4("is_under_encrypted_share")
    val isUnderEncryptedShare: Int,
    @sd4("is_under_external_device")
    val isUnderExternalDevice: Int,
    @sd4("is_under_myarchive")
    val isUnderMyarchive: Int,
    @sd4("item_type")
    val itemType: Int,
    @sd4("modify_time")
    val modifyTime: String?,
    @sd4("modify_time_second")
    val modifyTimeSecond: Int,
    @sd4("owner")
    val owner: String?,
    @sd4("physical_path")
    val physicalPath: String?,
    @sd4("recycled")
    val recycled: Boolean,
    @sd4("share_folder_type")
    val shareFolderType: String?,
    @sd4("status")
    val status: Int,
    @sd4("volume")
    val volume: Int
)
