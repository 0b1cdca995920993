/*
 * Holds one network probe built through Builder, whose name selects a ProbeType. On the first read
 * of param, the raw JSON params are parsed into that type's Revisable class. If parsing throws,
 * the type's default instance is used instead. The companion object maps names to types, types to
 * classes and types to defaults. toJsonString gathers the task fields, params and jsonResult into
 * one JsonObject.
 */
package probe2

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import talravan.ProbeType
import net.galtator.DnsParam
import net.galtator.HttpParam
import net.galtator.PingParam
import net.galtator.ReviseImpl
import net.galtator.Revisable
import net.galtator.TcpParam
import net.galtator.TraceRouteParam

/**
 * 探测任务就是一次探测
 */
class ProbeTask private constructor(
  val probeType: ProbeType,
  val probeName: String,
  val tag: String,
  val source: String,
  val target: String,
  val type: Int,
  val timeout: Int,
  private val jsonParams: JsonObject,
  var startTs: Long = 0L,
  var endTs: Long = 0L
) {
  /**
   * Starts empty, and whatever is stored here is emitted under "result" by toJsonString.
   */
  var jsonResult = JsonObject()
  private var paramOrNull: Revisable? = null

  /**
   * Parsed once and cached in paramOrNull, so later reads return the same instance.
   */
  val param: Revisable get() {
    if (paramOrNull == null) {
      paramOrNull = this.parse(probeType2Clazz(probeType))
    }
    return paramOrNull!!
  }

  /**
   * Any exception from Gson is swallowed and the default for probeType is returned. For example,
   * malformed params for DNS_PROBE give a fresh DnsParam().
   */
  private fun parse(c1: Class<out Revisable>): Revisable {
    try {
      return Gson().fromJson(jsonParams.toString(), c1)
    } catch (e: Exception) {
      e.message
    }
    return defaultParam(probeType)
  }

  /**
   * Returns a JsonObject, not a string, with params and result attached as the task's own objects.
   */
  fun toJsonString(): JsonObject {
    val root = JsonObject()
    root.add("name", JsonPrimitive(probeName))
    root.add("tag", JsonPrimitive(tag))
    root.add("source", JsonPrimitive(source))
    root.add("target", JsonPrimitive(target))
    root.add("type", JsonPrimitive(type))
    root.add("timeout", JsonPrimitive(timeout))
    root.add("params", jsonParams)
    root.add("result", jsonResult)
    return root
  }

  companion object {

    fun defaultParam(c: ProbeType) : Revisable {
      return when (c) {
        ProbeType.HTTP_PROBE -> HttpParam()
        ProbeType.DNS_PROBE -> DnsParam()
        ProbeType.TCP_PROBE -> TcpParam()
        ProbeType.PING_PROBE -> PingParam()
        ProbeType.TRACEROUTE_PROBE -> TraceRouteParam()
        else -> ReviseImpl()
      }
    }

    /**
     * Matches the name against each ProbeType's type string. Any other name gives UNKNOWN, which
     * probeType2Clazz and defaultParam map to ReviseImpl.
     */
    fun name2probeType(s: String): ProbeType {
      return when (s) {
        ProbeType.HTTP_PROBE.type -> ProbeType.HTTP_PROBE
        ProbeType.DNS_PROBE.type -> ProbeType.DNS_PROBE
        ProbeType.TCP_PROBE.type -> ProbeType.TCP_PROBE
        ProbeType.PING_PROBE.type -> ProbeType.PING_PROBE
        ProbeType.TRACEROUTE_PROBE.type-> ProbeType.TRACEROUTE_PROBE
        else-> ProbeType.UNKNOWN
      }
    }

    fun probeType2Clazz(c: ProbeType) : Class<out Revisable> {
      return when (c) {
        ProbeType.HTTP_PROBE -> HttpParam::class.java
        ProbeType.DNS_PROBE -> DnsParam::class.java
        ProbeType.TCP_PROBE -> TcpParam::class.java
        ProbeType.PING_PROBE -> PingParam::class.java
        ProbeType.TRACEROUTE_PROBE -> TraceRouteParam::class.java
        else -> ReviseImpl::class.java
      }
    }

  }

  class Builder {
    private var params: JsonObject? = null
    private var name = ""
    private var source = ""
    private var target = ""
    private var tag = ""
    private var type = 0
    /**
     * Used when timeOut is never called.
     */
    private var timeout = 3

    fun name(name: String) : Builder {
      this.name = name
      return this
    }

    fun param(params: JsonObject) : Builder {
      this.params = params
      return this
    }

    fun source(source: String) : Builder {
      this.source = source
      return this
    }

    fun tag(tag: String) : Builder {
      this.tag = tag
      return this
    }
    fun target(target: String) : Builder {
      this.target = target
      return this
    }
    fun timeOut(timeout: Int) : Builder {
      this.timeout = timeout
      return this
    }
    fun type(type: Int) : Builder {
      this.type = type
      return this
    }

    /**
     * requireNotNull throws IllegalArgumentException if param was never called. Every other field
     * falls back to its default.
     */
    fun build() = ProbeTask(
      probeType = name2probeType(name),
      probeName = name,
      tag = tag,
      source = source,
      target = target,
      type = type,
      timeout = timeout,
      jsonParams = requireNotNull(params)
    )

  }

}
