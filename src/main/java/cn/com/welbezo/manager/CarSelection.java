/*
 * Process-wide holder for one chosen CarBrand, CarType and Company, each set and read
 * independently and null until set.
 */
package cn.com.welbezo.manager;

import cn.com.welbezo.bean.CarBrand;
import cn.com.welbezo.bean.CarType;
import cn.com.welbezo.bean.Company;

public class CarSelection
{
    private CarBrand brand;
    private CarType type;
    private Company company;

    private static CarSelection instance;

    private CarSelection()
    {
    }

    public static CarSelection getInstance()
    {
        // The first call builds the instance; every later call returns that same one, so values
        // set through it persist for the life of the process.
        if (instance == null) {
            instance = new CarSelection();
        }
        return instance;
    }

    public void setBrand(CarBrand brand)
    {
        this.brand = brand;
    }

    public void setType(CarType type)
    {
        this.type = type;
    }

    /**
     * Setters just overwrite; no check ties the type or company to the chosen brand.
     */
    public void setCompany(Company mCompany)
    {
        this.company = mCompany;
    }

    public CarBrand getBrand()
    {
        return brand;
    }

    public CarType getType()
    {
        return type;
    }

    public Company getCompany()
    {
        return company;
    }
}
