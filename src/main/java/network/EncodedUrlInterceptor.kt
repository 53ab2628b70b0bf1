/*
 * Runs the request, reads the whole response body as one string and rewrites it through
 * TagParserKt.pattern with a SwitchLambda(1) transform. It then returns the response rebuilt
 * around the new body, keeping the body's original content type.
 */
package network

import Vo.K_2
import Vo.x_2
import Vo.y
import ap.f_2
import app.util3.I_2
import app.shorts.pager.SwitchLambda
import app.events2.TagParserKt

/** Rewrites the response body text through a pattern replacement, keeping its content type. */
public class EncodedUrlInterceptor : y {
  public override fun intercept(chain: x_2): K_2 {
    val realChain = chain as f_2
    val response = realChain.b(realChain.e)
    val body = response.g
    val contentType = body.e()
    val str = body.m()
    val transform = SwitchLambda(1)
    val replaced = TagParserKt.pattern.g(str, transform)
    val newBody = I_2.i(replaced, contentType)
    val builder = response.b()
    builder.g = newBody
    return builder.a()
  }
}
