package network

/** The device's IP stack as the HTTP DNS tool knows it; it starts out unknown. */
enum class IpStackType {
    Unknown
}
