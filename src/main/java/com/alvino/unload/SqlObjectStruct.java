package com.alvino.unload;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

/** Struct backed by a fixed attribute array. */
class SqlObjectStruct implements Struct
{
  Object[] attributes;

  private static String sqlTypeName = "".intern();


  /** Creates a struct with the given attributes. */
  SqlObjectStruct(Object[] a)
  {
    this.attributes = a;
  }


  /** @see java.sql.Struct#getAttributes() */
  public Object[] getAttributes() throws SQLException
  {
    return this.attributes;
  }


  /** @see java.sql.Struct#getAttributes(java.util.Map) */
  public Object[] getAttributes(Map map) throws SQLException
  {
    return this.attributes;
  }


  /** @see java.sql.Struct#getSQLTypeName() */
  public String getSQLTypeName() throws SQLException
  {
    return SqlObjectStruct.sqlTypeName;
  }
}
