// Stand-in for the RenderScript-generated ScriptC_huaijiu (no RenderScript compiler here): the
// "huaijiu" (nostalgic) kernel is done with the framework's colour-matrix intrinsic and a sepia matrix.
package com.example.administrator.rs;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix3f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicColorMatrix;

public class ScriptC_huaijiu {

    private final ScriptIntrinsicColorMatrix mScript;
    private Allocation mInputAllocation;

    public ScriptC_huaijiu(RenderScript rs) {
        mScript = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));
        // Column-major: out.r = .393r + .769g + .189b, out.g = .349r + .686g + .168b, out.b = .272r + .534g + .131b.
        mScript.setColorMatrix(new Matrix3f(new float[]{
                0.393f, 0.349f, 0.272f,
                0.769f, 0.686f, 0.534f,
                0.189f, 0.168f, 0.131f}));
    }

    public void set_inputAllocation(Allocation input) {
        mInputAllocation = input;
    }

    public void forEach_magnify(Allocation in, Allocation out) {
        mScript.forEach(in != null ? in : mInputAllocation, out);
    }
}
