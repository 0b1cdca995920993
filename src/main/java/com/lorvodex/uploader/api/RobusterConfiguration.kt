/*
 * Holds process-wide upload settings and pluggable delegates for DNS lookup, login state, token
 * fetching and upload tracking, which other upload code reads from this singleton. Each delegate
 * starts as a built-in default that does nothing useful: DNS reports itself uninitialized and
 * returns empty lists, the account is never logged in, and no token is ever emitted. The exception
 * is the default tracker, which forwards every event to UploaderTrack. Fields can be set one by
 * one, or all together through initialize, which is the only place a caller must supply
 * callFactory.
 */
package com.lorvodex.uploader.api

import java.net.InetAddress

import okhttp3.Call

import io.reactivex.Observable

object RobusterConfiguration {

  private val defaultHttpDns = object : HttpDnsDelegate {

    override fun httpDnsInitialized(): Boolean = false

    // Returns a new empty list on each call, so callers get no addresses and fall back to whatever
    // lookup they do without this delegate.
    override fun getHttpDnsIpList(address: String): List<String> = mutableListOf()

    override fun httpDnsLookup(hostName: String): List<InetAddress> = mutableListOf()
  }

  private val defaultAccountDelegate = object : AccountDelegate {

    override fun isLogin(): Boolean = false
  }

  private val defaultTokenDelegate = object : TokenDelegate {

    override fun configTokenService(business: Int, type: String, fileCount: Int, version: Int): Observable<String> {
      // Observable.empty completes without emitting anything, so a subscriber waiting for a token
      // only sees completion.
      return Observable.empty()
    }
  }

  /**
   * Each method passes its arguments unchanged and in the same order to the matching UploaderTrack
   * method. The three methods take differently typed values, such as file length as String on
   * start and Long on success.
   */
  private val defaultUploaderTrackDelegate = object : UploaderTrackDelegate {

    override fun trackStart(
      address: String?,
      filelength: String?,
      filetype: String?,
      retryCount: Int,
      fileid: String?,
      chunkSize: Int?,
      business: Int,
      businessType: String?,
      taskId: String?,
      cloudStorageType: String?,
      md5: String?
    ) {
      UploaderTrack.trackTargetAddressStart(address, filelength, filetype, retryCount, fileid, chunkSize, business, businessType, taskId, cloudStorageType, md5)
    }

    override fun trackFailed(
      address: String?,
      filelength: String?,
      filetype: String?,
      tokenRank: String?,
      fileid: String?,
      error: String?,
      code: Int,
      duration: Int,
      cloudStorageType: String?,
      attempts: Int,
      bodyResult: String?,
      business: String?,
      businessType: String?,
      taskId: String?,
      network: String?,
      source: String?
    ) {
      UploaderTrack.trackTargetAddressFailed(address, filelength, filetype, tokenRank, fileid, error, code, duration, cloudStorageType, attempts, bodyResult, business, businessType, taskId, network, source)
    }

    override fun trackSuccess(
      address: String?,
      filelength: Long,
      filetype: String?,
      tokenRank: Int,
      duration: Long,
      fileid: String?,
      chunksize: Int?,
      business: Int,
      businessType: String?,
      taskId: String?,
      cloudStorageType: String?,
      cacheType: Int
    ) {
      UploaderTrack.trackTargetAddressSuccess(address, filelength, filetype, tokenRank, duration, fileid, chunksize, business, businessType, taskId, cloudStorageType, cacheType)
    }
  }

  /**
   * Stays null until initialize or a direct assignment sets it; it has no default like the other
   * fields.
   */
  var callFactory: Call.Factory? = null
  // 是否使用 https
  var isHttps: Boolean = true
  // token版本
  var securityTokenVersion: Int = 1
  // 是否使用新的文件检测方式
  var useNewFileCheck: Boolean = false
  // cos 有两种域名，一种原来的 .myqcloud.com, 一种新的上传域名，默认为 false 走 .myqcloud.com
  var removeCosEndPoint: Boolean = false
  // 是否使用 XY 网络库，默认不使用
  var useXYNetwork: Boolean = false
  // httpdns
  var httpDnsDelegate: HttpDnsDelegate = defaultHttpDns
  // token delegate
  var tokenDelegate: TokenDelegate? = null
  // 账户信息
  var accountManagerDelegate: AccountDelegate = defaultAccountDelegate
  // 上传埋点
  var uploaderTrackDelegate: UploaderTrackDelegate = defaultUploaderTrackDelegate
  // quic 上传黑名单
  val quicUploadBlackList = mutableListOf<String>()
  /**
   * Initialize RobusterConfiguration
   *
   * @param useNewFileCheck 是否使用新的文件检测方式
   * @param useXYNetwork 是否使用 XY 网络库
   * @param removeCosEndPoint true 为使用新的上传域名，默认为 false 走 .myqcloud.com
   */
  fun initialize(
    httpDnsDelegate: HttpDnsDelegate = defaultHttpDns,
    accountManagerDelegate: AccountDelegate = defaultAccountDelegate,
    tokenDelegate: TokenDelegate? = null,
    uploaderTrackDelegate: UploaderTrackDelegate = defaultUploaderTrackDelegate,
    isHttps: Boolean = true,
    securityTokenVersion: Int = 1,
    useNewFileCheck: Boolean = false,
    useXYNetwork: Boolean = false,
    callFactory: Call.Factory?,
    removeCosEndPoint: Boolean = false,
    quicUploadBlackList: List<String> = mutableListOf()
  ) {
    // Every field is reassigned, so any argument left out resets that field to its default instead
    // of keeping an earlier value. For example, omitting tokenDelegate sets it back to null.
    this.httpDnsDelegate = httpDnsDelegate
    this.accountManagerDelegate = accountManagerDelegate
    this.tokenDelegate = tokenDelegate
    this.uploaderTrackDelegate = uploaderTrackDelegate
    this.isHttps = isHttps
    this.securityTokenVersion = securityTokenVersion
    this.useXYNetwork = useXYNetwork
    this.callFactory = callFactory
    this.useNewFileCheck = useNewFileCheck
    this.removeCosEndPoint = removeCosEndPoint
    // The list is cleared and refilled rather than replaced, so anyone holding a reference to
    // quicUploadBlackList sees the new entries. Passing an empty list leaves it empty.
    this.quicUploadBlackList.clear()
    this.quicUploadBlackList.addAll(quicUploadBlackList)
  }
}
