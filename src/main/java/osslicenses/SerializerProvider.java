/*
 * Each serializer() call returns the single OssLicensesDetailsRouteSerializer instance.
 */
package osslicenses;

public final class SerializerProvider
{
  public final No.a_2 serializer() {
    return OssLicensesDetailsRouteSerializer.INSTANCE;
  }
}
