/*
 * XmlBeans document interface with no accessors of its own. Its TYPE constant resolves the schema
 * type by handle from the compiled type system shared with the signature.transform documents,
 * loaded through this interface's class loader.
 */
package signature.types;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * A document containing one relationshipReference element.
 */
public interface RelationshipReferenceDocument extends org.apache.xmlbeans.XmlObject
{
    SchemaType TYPE = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    RelationshipReferenceDocument.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078")
            .resolveHandle("relationshipreference8903doctype");
}
