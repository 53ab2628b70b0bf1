package util.xml

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

/**
 * An element of an XML document: its children by tag name (namespace prefixes ignored), its
 * attributes and its text. Building one from text that is not XML throws IllegalArgumentException.
 */
class Xml private constructor(private val element: Element) {

    constructor(text: String) : this(parse(text))

    /** The tag name, without namespace prefix. */
    val name: String get() = element.localName ?: element.tagName.substringAfter(':')

    /** The text of the element and its descendants, trimmed. */
    val text: String get() = element.textContent.orEmpty().trim()

    fun attribute(name: String): String? = element.getAttribute(name).takeIf { element.hasAttribute(name) }

    /** The first child element with the name, or null. */
    fun child(name: String): Xml? = children(name).firstOrNull()

    /** The child elements with the name, in document order. */
    fun children(name: String): List<Xml> = children().filter { it.name == name }

    /** Every child element, in document order. */
    fun children(): List<Xml> {
        val nodes = element.childNodes
        return (0 until nodes.length).map { nodes.item(it) }.filter { it.nodeType == Node.ELEMENT_NODE }.map { Xml(it as Element) }
    }

    override fun toString(): String = "Xml($name)"

    private companion object {
        fun parse(text: String): Element {
            require(text.isNotBlank()) { "Empty XML" }
            val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            return try {
                factory.newDocumentBuilder().parse(InputSource(StringReader(text.trim()))).documentElement
            } catch (e: Exception) {
                throw IllegalArgumentException("Not XML: ${e.message}", e)
            }
        }
    }
}
