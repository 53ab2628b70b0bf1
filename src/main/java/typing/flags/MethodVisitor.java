/*
 * Callbacks for one method entry; visitField hands back a FieldVisitor, which links the two
 * visitor types.
 */
package typing.flags;

import constants.Constant;
import symbols.NodeSpec;
import symbols.QueryState;

public interface MethodVisitor {
    void visitCall(NodeSpec opcode, QueryState value);

    FieldVisitor visitField(NodeSpec owner);

    void visitEnd();

    void visitValue(Object index);

    void visitDefaultValue(Constant value);
}
