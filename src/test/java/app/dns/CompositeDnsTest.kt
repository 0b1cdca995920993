/*
 * Checks `CompositeDns` and `SystemDns` against the local host name and fixed addresses. The first
 * test registers a system resolver and a fixed resolver in `CompositeDns.resolverMap` and orders
 * them through `defaultDnsList`. It then looks up and resolves with different `QueryParam`
 * options. The second test shows how `SystemDns` puts the addresses from a param's providers after
 * its own.
 */
package app.dns

import app.provider.ItemsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/**
 * The composite DNS asks its resolvers in the list's order, keeps each address once, and leaves
 * out the resolvers a query black-lists or, when asked, the blocking ones.
 */
@RunWith(RobolectricTestRunner::class)
class CompositeDnsTest {
    private val fixed = object : BaseDns() {
        override fun resolve(param: QueryParam): List<InetAddress> =
            listOf(InetAddress.getByName("127.0.0.1"), InetAddress.getByName("10.0.0.7"))
    }

    @Test
    fun resolversAreAskedInOrderAndEachAddressIsKeptOnce() {
        // Resolvers are registered by name, and `defaultDnsList` sets their order: first the
        // system resolver, then the fixed one.
        CompositeDns.resolverMap["system"] = SystemDns()
        CompositeDns.resolverMap["fixed"] = fixed
        CompositeDns.defaultDnsList.clear()
        CompositeDns.defaultDnsList.addAll(listOf("system", "fixed"))

        val all = CompositeDns.INSTANCE.lookup("localhost").map { it.hostAddress }
        // The system resolver answers first, with IPv4 or IPv6 loopback depending on the host.
        assertTrue(all.first() == "127.0.0.1" || all.first() == "0:0:0:0:0:0:0:1")
        assertEquals(1, all.count { it == "127.0.0.1" })
        assertEquals("10.0.0.7", all.last())

        val nonBlocking = QueryParam().apply { host = "localhost"; ignoreBlockingDns = true }
        // With `ignoreBlockingDns` set, the result is exactly the fixed resolver's two addresses,
        // in its order.
        assertEquals(listOf("127.0.0.1", "10.0.0.7"), CompositeDns.INSTANCE.resolve(nonBlocking).map { it.hostAddress })

        val blackListed = QueryParam().apply { host = "localhost"; dnsBlackList.add("fixed") }
        assertTrue(CompositeDns.INSTANCE.resolve(blackListed).none { it.hostAddress == "10.0.0.7" })
        // An empty host name gives an empty list, not an exception.
        assertEquals(emptyList<InetAddress>(), CompositeDns.INSTANCE.lookup(""))
    }

    @Test
    fun theSystemResolverKeepsItsAddressesBesideTheProvidersItems() {
        val param = QueryParam().apply { host = "127.0.0.1" }
        param.providers.add(ItemsProvider { listOf(InetAddress.getByName("10.0.0.8")) })
        param.providers.add(ItemsProvider { listOf(InetAddress.getByName("10.0.0.9")) })
        // The literal IP comes first, followed by each provider's items in the order the providers
        // were added.
        assertEquals(listOf("127.0.0.1", "10.0.0.8", "10.0.0.9"), SystemDns().resolve(param).map { it.hostAddress })
    }
}
