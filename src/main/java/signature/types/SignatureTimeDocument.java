/*
 * XmlBeans document interface whose getSignatureTime returns the contained element typed as
 * SignatureValue, and whose TYPE constant resolves its schema type by handle from the shared
 * compiled type system.
 */
package signature.types;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * A document containing one signatureTime element.
 */
public interface SignatureTimeDocument extends org.apache.xmlbeans.XmlObject
{
    SignatureValue getSignatureTime();
    SchemaType TYPE = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    SignatureTimeDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078")
            .resolveHandle("signaturetime9c91doctype");

}
