/*
 * Callbacks for walking nested entries. visitMethod returns a MethodVisitor and visitNested
 * returns another FieldVisitor, and MethodVisitor.visitField leads back to this type, so the two
 * visitors can be chained to any depth.
 */
package typing.flags;

import constants.Constant;
import symbols.NodeSpec;
import symbols.QueryState;

public interface FieldVisitor {
    void visitReference(QueryState name, NodeSpec owner, QueryState descriptor);

    MethodVisitor visitMethod(QueryState name);

    void visitConstantValue(QueryState name, Constant value);

    void visitEnd();

    FieldVisitor visitNested(NodeSpec name, QueryState owner);

    void visitConstant(QueryState name, Object descriptor);
}
