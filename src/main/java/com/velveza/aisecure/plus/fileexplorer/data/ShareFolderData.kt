package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so every value must be supplied when constructing. Flags are typed
 * unevenly: isDir, existSubdir and the isUnder... encrypted, external and myarchive fields are
 * Int, while enabledAcl, recycled and the CIFS flags are Boolean. Each time appears both as a
 * String and as Int seconds. Data-class equality compares all fields, timestamps included.
 */
data class ShareFolderData(
    @SerializedName("access_permission")
    val accessPermission: Int,
    @SerializedName("access_time")
    val accessTime: String?,
    @SerializedName("access_time_second")
    val accessTimeSecond: Int,
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("change_time")
    val changeTime: String?,
    @SerializedName("change_time_second")
    val changeTimeSecond: Int,
    @SerializedName("enabled_acl")
    val enabledAcl: Boolean,
    @SerializedName("exist_subdir")
    val existSubdir: Int,
    @SerializedName("extension_type")
    val extensionType: String?,
    @SerializedName("file_path")
    val filePath: String?,
    @SerializedName("file_path_hex")
    val filePathHex: String?,
    @SerializedName("file_permission")
    val filePermission: String?,
    @SerializedName("file_size")
    val fileSize: Int,
    @SerializedName("file_system")
    val fileSystem: String?,
    @SerializedName("filename")
    val filename: String?,
    @SerializedName("filename_hex")
    val filenameHex: String?,
    @SerializedName("group")
    val group: String?,
    @SerializedName("is_cifs_drive_root")
    val isCifsDriveRoot: Boolean,
    @SerializedName("is_dir")
    val isDir: Int,
    @SerializedName("is_under_cifs_drive")
    val isUnderCifsDrive: Boolean,
    @SerializedName("is_under_encrypted_share")
    val isUnderEncryptedShare: Int,
    @SerializedName("is_under_external_device")
    val isUnderExternalDevice: Int,
    @SerializedName("is_under_myarchive")
    val isUnderMyarchive: Int,
    @SerializedName("item_type")
    val itemType: Int,
    @SerializedName("modify_time")
    val modifyTime: String?,
    @SerializedName("modify_time_second")
    val modifyTimeSecond: Int,
    @SerializedName("owner")
    val owner: String?,
    @SerializedName("physical_path")
    val physicalPath: String?,
    @SerializedName("recycled")
    val recycled: Boolean,
    @SerializedName("share_folder_type")
    val shareFolderType: String?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("volume")
    val volume: Int
)
