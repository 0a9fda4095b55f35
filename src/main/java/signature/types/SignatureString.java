/*
 * XmlString subtype that also declares a text() accessor returning a String.
 */
package signature.types;

import org.apache.xmlbeans.XmlString;

public interface SignatureString extends XmlString {

    String text();
}
