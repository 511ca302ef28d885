package app.service;

//Class name for debugging with Reflection
public class ProductsProbe {}
