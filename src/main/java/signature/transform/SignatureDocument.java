/*
 * XmlBeans document interface whose TYPE constant looks up its schema type by handle in a compiled
 * type system, loaded through this interface's class loader.
 */
package signature.transform;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * A document containing one signature element.
 */
public interface SignatureDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialised.
     */
    SchemaType TYPE = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    SignatureDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078")
            .resolveHandle("signature5269doctype");

}
