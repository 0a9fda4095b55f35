/*
 * XmlBeans document interface that gives access to its transform element and resolves its schema
 * type from the same compiled type system as the other signature documents.
 */
package signature.transform;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * A document containing one transform element.
 */
public interface TransformsDocument extends org.apache.xmlbeans.XmlObject
{
    Transform getTransform();
    /**
     * Looked up by handle once, at interface initialisation.
     */
    SchemaType TYPE = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    TransformsDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078")
            .resolveHandle("transforme335doctype");

}
