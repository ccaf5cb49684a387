// Stand-in for the Mibefen SDK's internal JsonSerializable (obfuscated package p.haeg.w): a model
// that writes itself as JSON.
package p.haeg.w

interface JsonSerializable {
    fun toJSON(): JsonWrapper
}
