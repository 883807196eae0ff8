package com.ss.library.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins registered with the activity, in the order of registration.
 */
public class PluginManager
{
  private final List<IPlugin> mPlugins = new ArrayList<>();

  public void register(IPlugin plugin)
  {
    mPlugins.add(plugin);
  }

  public List<IPlugin> findPluginByClass(Class<?> clazz)
  {
    List<IPlugin> list = new ArrayList<>();
    for (IPlugin plugin : mPlugins)
    {
      if (clazz.isInstance(plugin))
      {
        list.add(plugin);
      }
    }
    return list;
  }
}
